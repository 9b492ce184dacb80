package com.samsung.vsf.sharedlib30.database;

public class TypedItemData {

    private String  typeId;
    private String  type;
    private String  value;
    private boolean defaultType;
    private String  callDate;
    /**
     * No constructor or setter here changes this, so it stays 0.
     */
    private int     infoType =  0;
    private int    eventId;
    private String eventDate;


    /**
     * Leaves the strings null, defaultType false and the ints 0.
     */
    public TypedItemData() {
    }


    /**
     * Constructor for TypedItem class .
     *
     * @param typeId- calltype
     * @param type  -  type
     * @param value -  value
     */
    public TypedItemData(String typeId, String type, String value) {
        // callDate, eventDate stay null, defaultType false and eventId 0.
        super();
        this.typeId = typeId;
        this.type = type;
        this.value = value;
    }


    /**
     * Constructor for TypedItem class .
     *
     * @param typeId- call type
     * @param type  -  type
     * @param value -  number
     */
    public TypedItemData(String typeId, String type, String value, String callDate) {
        super();
        this.typeId = typeId;
        this.type = type;
        this.value = value;
        this.callDate = callDate;

    }

    /**
     * constructor for the class TypedItemData  which taking type, value and a boolean
     *	and initializing them
     * @param type    -
     * @param value   -
     * @param defaultType   - pass true or false
     */
    public TypedItemData(String type, String value, boolean defaultType) {
        // Constructors that start with type leave typeId null, so getTypeId returns null for them.
        super();
        this.type = type;
        this.value = value; //string Identity, such as "(xxx)xxx-xxxx"
        this.defaultType = defaultType;
    }


    /**
     * constructor for the class TypedItemData  which taking type, value and a boolean
     *	and initializing them
     * @param type    -
     * @param value   -
     * @param defaultType   - pass true or false
     */
    public TypedItemData(String type, String value, boolean defaultType, int eventId, String eventDate) {
        // The other constructors leave eventId at 0, so 0 cannot be told apart from unset.
        super();
        this.type = type;
        this.value = value; //string Identity, such as "(xxx)xxx-xxxx"
        this.defaultType = defaultType;
        this.eventId = eventId;
        this.eventDate = eventDate;
    }


    /**
     * returns the calltype
     *
     * @return the calltype
     */

    public String getType() {
        return type;
    }


    /**
     * returns the typeid
     *
     * @return the typeid
     */
    public String getTypeId() {
        return typeId;
    }

    /**
     * returns number
     *
     * @return the number
     */
    public String getValue() {
        return this.value;
    }


    /**
     * sets the value
     *
     * @param value - the value
     */

    public void setValue(String value) {
        // This is the only setter. The other fields keep their constructor values.
        this.value = value;
    }

}
