package com.soltano.bang.model.bean;

/**
 * 联系人
 */

public class Contact {
    public String name;
    public String phone;
    public String simpleNumber;
    public String sortKey;

    public Contact() {
    }

    /**
     * Derives simpleNumber by removing dashes and whitespace, e.g. "010-1234 5678" gives
     * "01012345678"; a null phone leaves it null.
     */
    public Contact(String name, String phone, String sortKey) {
        this.name = name;
        this.phone = phone;
        this.sortKey = sortKey;

        if (phone != null)
            simpleNumber = phone.replaceAll("\\-|\\s", "");
    }

    /**
     * Uses the same three fields as equals; simpleNumber is left out of both.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((phone == null) ? 0 : phone.hashCode());
        result = prime * result + ((sortKey == null) ? 0 : sortKey.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Exact class match, so a subclass instance never equals a Contact.
        if (getClass() != o.getClass()) return false;

        Contact contact = (Contact) o;

        // Two nulls in the same field count as equal.
        if (name == null) {
            if (contact.name != null)
                return false;
        } else if (!name.equals(contact.name))
            return false;

        if (phone == null) {
            if (contact.phone != null)
                return false;
        } else if (!phone.equals(contact.phone))
            return false;

        if (sortKey == null) {
            if (contact.sortKey != null)
                return false;
        } else if (!sortKey.equals(contact.sortKey))
            return false;

        return true;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", simpleNumber='" + simpleNumber + '\'' +
                ", sortKey='" + sortKey + '\'' +
                '}';
    }
}
