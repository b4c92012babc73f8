/*
 * Parses a topic-list service response into Problem_list_dataset entries, one per TopicList
 * element, with the topic id, name and image URL copied as text. setParserObjIntoObj fills the
 * list and fetchJobsList returns it.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Problem_list_dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report_water_problem_list_handler
{
	JSONObject wholedata = null;
	JSONArray problem_list_array = null;
	Problem_list_dataset problem_list_object = null;
	DataEncryptDecrypt dataDecrpyt;

	/**
	 * Each handler keeps its own list, made empty by the constructor.
	 */
	private ArrayList<Problem_list_dataset> jobsList;

	public Report_water_problem_list_handler()
	{

		jobsList = new ArrayList<Problem_list_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Appends to the list without clearing it, so repeated calls accumulate. A JSONException, such
	 * as a result that is not a JSON object or a list element that is not an object, is printed
	 * and stops parsing, keeping topics already added.
	 */
	public void setParserObjIntoObj(String responce)
	{

		try
		{

			wholedata = new JSONObject(responce);
			String wholeresult = wholedata.optString("GetSetConnectMeTopicMobResult");

			if (!wholeresult.equalsIgnoreCase("null"))
			{
				try
				{
					System.out.println("wholeresult : " + wholeresult);
				}
				catch (Throwable e)
				{
					e.printStackTrace();

				}
				if (!wholeresult.equalsIgnoreCase("null"))
				{
					JSONObject wraperobject = new JSONObject(wholeresult);
					// optJSONArray gives null when TopicList is absent or not an array; the check
					// below then adds nothing instead of failing.
					JSONArray wraper_array = wraperobject.optJSONArray("TopicList");
					if (wraper_array != null && wraper_array.length() > 0)
					{
						for (int topicIndex = 0; topicIndex < wraper_array.length(); topicIndex++)
						{
							problem_list_object = new Problem_list_dataset();
							if (!wraper_array.getJSONObject(topicIndex).optString("TopicId").toString().equals(null))
							{
								problem_list_object.setTopicId(wraper_array.getJSONObject(topicIndex).optString("TopicId"));
							}
							if (!wraper_array.getJSONObject(topicIndex).optString("TopicName").toString().equals(null))
							{
								problem_list_object.setTopicName(wraper_array.getJSONObject(topicIndex).optString("TopicName"));
							}
							if (!wraper_array.getJSONObject(topicIndex).optString("ImageUrl").toString().equals(null))
							{
								problem_list_object.setImageUrl(wraper_array.getJSONObject(topicIndex).optString("ImageUrl"));
							}
							jobsList.add(problem_list_object);
						}

					}

				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<Problem_list_dataset> fetchJobsList()
	{
		// Returns the live list, not a copy.
		return jobsList;
	}
}
