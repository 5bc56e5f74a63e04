package com.google.android.gms.plus.model.people;

/**
 * Stand-in for Google Play services' Person: the signed-in account's id and name.
 */
public class Person {
    private final String id;
    private final String displayName;

    public Person(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "Person{id=" + id + ", displayName=" + displayName + "}";
    }
}
