package com.solsavo.scm_mobile.dataset;

/**
 * One home type (id and name) from the oHomeTypes part of the properties reply.
 */
public class HomeTypes_dataset {

    private int Id;
    private String Name = "";

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
