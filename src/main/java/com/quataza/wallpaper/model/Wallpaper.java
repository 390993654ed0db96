/*
 * Mutable holder for one wallpaper type: identity, roll dimensions, pattern repeat and shift,
 * price per roll, and the wall height, covered perimeter and Room it applies to. Every field is
 * boxed, so each stays null until its setter runs, and unboxing a getter's result before that
 * throws NullPointerException. The class only stores values; no method derives one from another.
 */
package com.quataza.wallpaper.model;

public class Wallpaper {
    private Integer id;
    private String name;

    //wallpaper roll width (in selected units)
    private Double rollWidth;

    //wallpaper roll length (in selected units)
    private Double rollLength;

    //pattern repeat
    private Double rapport;

    //pattern shift
    private Boolean shiftedImage;

    //price of 1 roll
    private Double costPerRoll;

    /**
     * Set on its own, apart from room, so it need not equal the room's perimeter.
     */
    private Double coverPerimeter;

    /**
     * Kept alongside room, which has its own height; nothing here keeps the two in step.
     */
    private Double wallHeight;

    /**
     * setRoom stores the reference itself, so changes made through that Room are seen here.
     */
    private Room room;


    public void setWallHeight(Double height) {
        this.wallHeight = height;
    }

    public Double getWallHeight() {
        return wallHeight;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public Room getRoom() {
        return room;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getRollWidth() {
        return rollWidth;
    }

    public void setRollWidth(Double rollWidth) {
        this.rollWidth = rollWidth;
    }

    public Double getRollLength() {
        return rollLength;
    }

    public void setRollLength(Double rollLength) {
        this.rollLength = rollLength;
    }

    public Double getCostPerRoll() {
        return costPerRoll;
    }

    public void setCostPerRoll(Double costPerRoll) {
        this.costPerRoll = costPerRoll;
    }

    public Double getCoverPerimeter() {
        return coverPerimeter;
    }

    public void setCoverPerimeter(Double newCoverPerimeter) {
        this.coverPerimeter = newCoverPerimeter;
    }

    public Double getRapport() {
        return rapport;
    }

    public void setRapport(Double rapport) {
        this.rapport = rapport;
    }

    public Boolean getShiftedImage() {
        return shiftedImage;
    }

    public void setShiftedImage(Boolean shiftedImage) {
        this.shiftedImage = shiftedImage;
    }
}
