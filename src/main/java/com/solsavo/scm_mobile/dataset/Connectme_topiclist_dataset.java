package com.solsavo.scm_mobile.dataset;

/**
 * One Connect Me topic, filled by Gson from the TopicList reply. Field names equal the
 * reply's keys, so keep them as they are.
 */
public class Connectme_topiclist_dataset {

    private String TopicID;
    private String TopicName;
    private String TopicType;
    private String ImageUrl;
    private String TemplateId;

    public String getTopicID() {
        return TopicID;
    }

    public String getTopicName() {
        return TopicName;
    }

    public String getTopicType() {
        return TopicType;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getTemplateId() {
        return TemplateId;
    }
}
