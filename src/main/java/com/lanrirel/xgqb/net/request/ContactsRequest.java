package com.lanrirel.xgqb.net.request;

import java.util.List;

public class ContactsRequest extends BaseRequest_notoken {
    public String mobile;
    public List<Contact> contacts;

    public ContactsRequest(String mobile, List<Contact> contacts) {
        this.mobile = mobile;
        this.contacts = contacts;
    }

    public ContactsRequest(){

    }

    public class Contact{
        String re_mobile;
        String name;
        int relation;
        String address;

        public Contact(String re_mobile, String name, int relation, String address) {
            this.re_mobile = re_mobile;
            this.name = name;
            this.relation = relation;
            this.address = address;
        }
        public Contact(){

        }
    }


}
