package com.lanrirel.xgqb.net.request;

import java.util.List;

public class ContactRequest extends BaseRequest_notoken {
    public String mobile;
    public List<Persons> persons;

    public ContactRequest(String mobile, List<Persons> persons) {
        this.mobile = mobile;
        this.persons = persons;
    }

    public static class Persons {
        public String mobile;
        public String name;

        public Persons(String name,String mobile) {
            this.mobile = mobile;
            this.name = name;
        }
    }
}
