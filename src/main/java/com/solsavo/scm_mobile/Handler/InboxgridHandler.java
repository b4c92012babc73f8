/*
 * Parses an inbox-messages response into Inboxgriddataset rows for the inbox grid, and
 * fetchinboxList returns them. The result is JSON array text whose first element carries a
 * Messages array. Each message's fields are copied as strings, including Attachment and
 * MessageCount. A JSONException is printed and ends the parse, and earlier rows are kept.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Inboxgriddataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxgridHandler
{

    /**
     * Owned by each handler and created by its constructor. Repeated calls on one instance append.
     */
    private ArrayList<Inboxgriddataset> jobsList;

    /**
     * An instance field, cleared at the start of each parse, so when "Messages" is "null" no
     * messages from a previous call are added again.
     */
    JSONArray InboxArray = null;

    JSONObject wholedata = null;
    /**
     * Reused across iterations; each message gets a fresh instance before it is filled.
     */
    Inboxgriddataset inboxobject = null;

    DataEncryptDecrypt dataDecrpyt;


    public InboxgridHandler()
    {
        jobsList = new ArrayList<Inboxgriddataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    /**
     * Setting values to Json Array *
     */
    public void setParserObjIntoObj(String responce)
    {
        try
        {
            wholedata = new JSONObject(responce);

            // JSON null gives "null" and skips the parse; an absent key gives "", which fails in
            // the array parse below.
            String wholeresult = wholedata.optString("GetInboxMessagesMobResult");
            if (!wholeresult.equalsIgnoreCase("null"))
            {
                try
                {
                    System.out.println("wholeresult : " + wholeresult);
                } catch (Throwable e)
                {
                    e.printStackTrace();
                }

                if (!wholeresult.equalsIgnoreCase("null"))
                {
                    // Only element 0 is used below; an empty array makes getJSONObject(0) throw a
                    // JSONException, and nothing is added.
                    JSONArray resultArray = new JSONArray(wholeresult);
                    InboxArray = null;

                    // An absent Messages key gives "", which passes this check; getJSONArray then
                    // throws, ending the parse with nothing added.
                    if (!resultArray.getJSONObject(0).optString("Messages").equalsIgnoreCase("null"))
                        InboxArray = resultArray.getJSONObject(0).getJSONArray("Messages");

                    // The null check covers a call where "Messages" was JSON null and
                    // nothing was assigned.
                    if(InboxArray!=null&& InboxArray.length()>0)
                    {
                        for (int i = 0; i < InboxArray.length(); i++)
                        {
                            inboxobject = new Inboxgriddataset();
                            if (!InboxArray.getJSONObject(i).optString("MessageId").toString().equals(null))
                                inboxobject.setMessageId(InboxArray.getJSONObject(i).optString("MessageId"));
                            if (!InboxArray.getJSONObject(i).optString("Reason").toString().equals(null))
                                inboxobject.setReason(InboxArray.getJSONObject(i).optString("Reason"));
                            if (!InboxArray.getJSONObject(i).optString("Subject").toString().equals(null))
                                inboxobject.setSubject(InboxArray.getJSONObject(i).optString("Subject"));
                            if (!InboxArray.getJSONObject(i).optString("MessageBody").toString().equals(null))
                                inboxobject.setMessageBody(InboxArray.getJSONObject(i).optString("MessageBody"));
                            if (!InboxArray.getJSONObject(i).optString("MailFrom").toString().equals(null))
                                inboxobject.setMailFrom(InboxArray.getJSONObject(i).optString("MailFrom"));
                            if (!InboxArray.getJSONObject(i).optString("PlaceHolderName").toString().equals(null))
                                inboxobject.setPlaceHolderName(InboxArray.getJSONObject(i).optString("PlaceHolderName"));
                            if (!InboxArray.getJSONObject(i).optString("CreatedDate").toString().equals(null))
                                inboxobject.setCreatedDate(InboxArray.getJSONObject(i).optString("CreatedDate"));
                            if (!InboxArray.getJSONObject(i).optString("IsRead").toString().equals(null))
                                inboxobject.setIsRead(InboxArray.getJSONObject(i).optString("IsRead"));
                            if (!InboxArray.getJSONObject(i).optString("IsSaved").toString().equals(null))
                                inboxobject.setIsSaved(InboxArray.getJSONObject(i).optString("IsSaved"));
                            if (!InboxArray.getJSONObject(i).optString("IsTrashed").toString().equals(null))
                                inboxobject.setIsTrashed(InboxArray.getJSONObject(i).optString("IsTrashed"));
                            if (!InboxArray.getJSONObject(i).optString("IsReply").toString().equals(null))
                                inboxobject.setIsReply(InboxArray.getJSONObject(i).optString("IsReply"));
                            // Attachment is kept as a string; if the server sends an array or
                            // object here, optString stores its JSON text.
                            if (!InboxArray.getJSONObject(i).optString("Attachment").toString().equals(null))
                                inboxobject.setAttachment(InboxArray.getJSONObject(i).optString("Attachment"));
                            if (!InboxArray.getJSONObject(i).optString("MessageCount").toString().equals(null))
                                inboxobject.setMessageCount(InboxArray.getJSONObject(i).optString("MessageCount"));

                            // Rows are added one at a time, so a JSONException from a later
                            // message leaves the earlier ones in the list.
                            jobsList.add(inboxobject);
                        }
                    }

                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Getting value from dataset *
     */
    public ArrayList<Inboxgriddataset> fetchinboxList()
    {

        // Returns the live list rather than a copy.
        return jobsList;
    }

}
