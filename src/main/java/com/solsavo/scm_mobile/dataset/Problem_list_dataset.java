/*
 * Holds one topic's id, name and image URL as strings that default to "", so the getters never
 * return null unless null is set explicitly.
 */
package com.solsavo.scm_mobile.dataset;

public class Problem_list_dataset {
    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public String TopicId= "";

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public String TopicName= "";


    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String ImageUrl = "";
}
