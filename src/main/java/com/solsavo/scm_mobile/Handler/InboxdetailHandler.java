/*
 * Parses a message-body response into Inboxdetaildataset rows, one per element of the result
 * array. Each row carries its message fields plus two attachment lists built from nested arrays.
 * Attachment entries become AttachmentList objects that mark the file as image, video or PDF from
 * its type and name text. PDFAttachment entries become PdfAttachment objects holding six string
 * fields. A JSONException is printed and ends the parse, and rows already added are kept.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Inboxdetaildataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxdetailHandler
{

    /**
     * Each handler keeps its own list, made empty by the constructor. Repeated calls on one
     * instance append.
     */
    private ArrayList<Inboxdetaildataset> jobsList;


    JSONObject wholedata = null;
    /**
     * Reused for each message; a new instance is created per row, so earlier rows are not changed.
     */
    Inboxdetaildataset inboxobject = null;

    DataEncryptDecrypt dataDecrpyt;


    public InboxdetailHandler()
    {
        jobsList = new ArrayList<Inboxdetaildataset>();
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

            // An absent key gives "", which is not "null" and fails in the array parse below; JSON
            // null gives "null" and skips everything.
            String wholeresult = wholedata.optString("GetMessageBodyMobResult");
            if (!wholeresult.equalsIgnoreCase("null"))
            {
                System.out.println("wholeresult : " + wholeresult);
                if (!wholeresult.equalsIgnoreCase("null"))
                {
                    // The result is JSON array text and is parsed a second time.
                    JSONArray messageArray = new JSONArray(wholeresult);

                    if(messageArray.length()>0)
                    {
                        for (int i = 0; i < messageArray.length(); i++)
                        {

                            inboxobject = new Inboxdetaildataset();
                            if (!messageArray.getJSONObject(i).optString("MessageId").toString().equals(null))
                                inboxobject.setMessageId(messageArray.getJSONObject(i).optString("MessageId"));
                            if (!messageArray.getJSONObject(i).optString("Subject").toString().equals(null))
                                inboxobject.setSubject(messageArray.getJSONObject(i).optString("Subject"));
                            if (!messageArray.getJSONObject(i).optString("MessageBody").toString().equals(null))
                                inboxobject.setMessageBody(messageArray.getJSONObject(i).optString("MessageBody"));
                            if (!messageArray.getJSONObject(i).optString("MailFrom").toString().equals(null))
                                inboxobject.setMailFrom(messageArray.getJSONObject(i).optString("MailFrom"));
                            if (!messageArray.getJSONObject(i).optString("MailTo").toString().equals(null))
                                inboxobject.setMailTo(messageArray.getJSONObject(i).optString("MailTo"));
                            if (!messageArray.getJSONObject(i).optString("CreatedDate").toString().equals(null))
                                inboxobject.setCreatedDate(messageArray.getJSONObject(i).optString("CreatedDate"));
                            if (!messageArray.getJSONObject(i).optString("IsRead").toString().equals(null))
                                inboxobject.setIsRead(messageArray.getJSONObject(i).optString("IsRead"));
                            if (!messageArray.getJSONObject(i).optString("IsSaved").toString().equals(null))
                                inboxobject.setIsSaved(messageArray.getJSONObject(i).optString("IsSaved"));
                            if (!messageArray.getJSONObject(i).optString("IsTrashed").toString().equals(null))
                                inboxobject.setIsTrashed(messageArray.getJSONObject(i).optString("IsTrashed"));
                            if (!messageArray.getJSONObject(i).optString("IsReply").toString().equals(null))
                                inboxobject.setIsReply(messageArray.getJSONObject(i).optString("IsReply"));
                            if (!messageArray.getJSONObject(i).optString("MessageDetailId").toString().equals(null))
                                inboxobject.setMessageDetailId(messageArray.getJSONObject(i).optString("MessageDetailId"));

                            // optJSONArray returns null when the key is absent or holds anything
                            // but a real JSON array, including array text stored as a string. The
                            // empty substitute gives the row an empty, non-null attachment list.
                            JSONArray attachmentInfoArray = messageArray.getJSONObject(i).optJSONArray("Attachment");
                            if(attachmentInfoArray == null){
                                attachmentInfoArray = new JSONArray();
                            }
                            inboxobject.attachmentLists = new ArrayList<>(attachmentInfoArray.length());

                            for (int j = 0; j < attachmentInfoArray.length(); j++) {

                                // optJSONObject returns null for an element that is not an object;
                                // the constructor turns that into an entry built from an empty
                                // object rather than skipping it.
                                inboxobject.attachmentLists.add(new AttachmentList(attachmentInfoArray.optJSONObject(j)));
                            }

                            // Unlike Attachment, this field is read through optString and parsed
                            // again, so it accepts either a real JSON array, whose text optString
                            // returns, or array text in a string. An absent key yields "", which
                            // throws here, so this message and all later ones are dropped while
                            // earlier rows stay in the list.
                            JSONArray pdfAttachmentArray = new JSONArray(messageArray.getJSONObject(i).optString("PDFAttachment"));
                            inboxobject.pdfList = new ArrayList<>(pdfAttachmentArray.length());

                            for (int j = 0; j < pdfAttachmentArray.length(); j++) {

                                inboxobject.pdfList.add(new PdfAttachment(pdfAttachmentArray.optJSONObject(j)));
                            }

                            // Added only once both attachment lists are built.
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
    public ArrayList<Inboxdetaildataset> fetchinboxList()
    {

        // Returns the live list, not a copy.
        return jobsList;
    }

    /**
     * An inner (non-static) class, so each instance is created through a handler instance, as the
     * parse loop does.
     */
    public class AttachmentList {
        String AttachmentPath;
        String AttachmentName;
        String AttachmentType;

        boolean isImage;
        boolean isVideo;
        boolean isPdf;

        public AttachmentList(JSONObject jsonObject) {
            // A null entry is treated as an empty object, giving three empty strings and all flags
            // false.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            AttachmentPath = jsonObject.optString("AttachmentPath");
            AttachmentName = jsonObject.optString("AttachmentName");
            AttachmentType = jsonObject.optString("AttachmentType");

            // Each flag is evaluated on its own, so more than one may be set
            if(AttachmentType.contains("jpg")
                    || AttachmentType.contains(".jpeg")
                    || AttachmentName.contains(".jpeg")
                    || AttachmentType.contains("png")
                    || AttachmentName.contains(".png")){

                // Matching is a case-sensitive substring search, and "jpg" is tested on the type
                // only. For example, type "image/jpeg" with name "photo.JPG" matches none of the
                // five tests, and the flag stays false.
                isImage = true;
            }
            if(AttachmentType.contains("mp4")
                    || AttachmentName.contains(".mp4")
                    || AttachmentType.contains("3gp")
                    || AttachmentName.contains(".3gp")) {
                // A type or name containing "mp4" or "3gp" sets this; for example, the name
                // "clip.mp4" matches.
                isVideo = true;
            }
            // Matches "pdf" anywhere in either string with no dot required, so a name such as
            // "pdfnotes.txt" also sets it.
            if(AttachmentType.contains("pdf") || AttachmentName.contains("pdf")){
                isPdf = true;
            }
        }

        public boolean isImage(){
            return isImage;
        }

        public String getAttachmentPath() {
            return AttachmentPath;
        }

        public String getAttachmentName() {
            return AttachmentName;
        }

        public String getAttachmentType() {
            return AttachmentType;
        }

        public boolean isVideo() {
            return isVideo;
        }

        public boolean isPdf() {
            return isPdf;
        }
    }

    /**
     * Holds one PDFAttachment entry as six strings; an absent key, or a null entry replaced by an
     * empty object, leaves the matching field as "". Like AttachmentList, it is an inner class
     * tied to a handler instance.
     */
    public class PdfAttachment{
        String MessageDetailId;
        String TemplateTypeId;
        String TopicName;
        String ResponseGUID;
        String RequestType;
        String PdfPageURL;

        public PdfAttachment(JSONObject jsonObject) {
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            MessageDetailId = jsonObject.optString("MessageDetailId");
            TemplateTypeId = jsonObject.optString("TemplateTypeId");
            TopicName = jsonObject.optString("TopicName");
            ResponseGUID = jsonObject.optString("ResponseGUID");
            RequestType = jsonObject.optString("RequestType");
            PdfPageURL = jsonObject.optString("PdfPageURL");
        }


        public String getMessageDetailId() {
            return MessageDetailId;
        }

        public String getTemplateTypeId() {
            return TemplateTypeId;
        }

        public String getTopicName() {
            return TopicName;
        }

        public String getResponseGUID() {
            return ResponseGUID;
        }

        public String getRequestType() {
            return RequestType;
        }

        public String getPdfPageURL() {
            return PdfPageURL;
        }
    }
}
