/*
 * Public mutable data holder with no validation; unset strings stay null, numbers zero.
 */
package com.daltelio.hastaneara.objects;

public class Hastane {
    public int Id;
    public String at;
    public String yer;
    public String tel;
    public double lat, lng;
}
