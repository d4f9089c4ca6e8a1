package com.quavidex.myanmarwidgets;

/**
 * One list entry: a name and the code dialled for it.
 */
public class MyModel {
    /**
     * Either field stays null until its setter runs; nothing here checks the values.
     */
    private String Name;
    private String Code;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }
}
