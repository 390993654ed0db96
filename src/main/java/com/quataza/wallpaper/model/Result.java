/*
 * Holds a calculation's outcome: how many rolls are needed and their total price.
 */
package com.quataza.wallpaper.model;

public class Result {
    private int numberOfRolls;
    private double price;

    public Result(int numberOfRolls, double costPerRoll){
        this.numberOfRolls = numberOfRolls;

        //calculate price if it's set
        if (costPerRoll > 0){
            price = numberOfRolls * costPerRoll;
        }
    }

    public int getNumberOfRolls() {
        return numberOfRolls;
    }

    public void setNumberOfRolls(int numberOfRolls) {
        this.numberOfRolls = numberOfRolls;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
