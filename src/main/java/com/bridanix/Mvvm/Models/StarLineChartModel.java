/*
 * Gson model for one row of chart data, holding thirteen numbered pairs (digit1 with pana1 through
 * digit13 with pana13) plus BatDate. Gson fills the package-private fields by reflection from JSON
 * keys named exactly like them, and each getter returns what was parsed. Every value is a String,
 * so a key missing from the reply leaves its field and getter null, and a JSON number arrives as
 * text just as a JSON string does.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class StarLineChartModel {

    /**
     * For each N from 1 to 13, digitN and panaN sit side by side, each with its own getter.
     * Nothing loops over them, so a fourteenth pair would need both fields, both annotations and
     * both getters added by hand.
     */
    @SerializedName("digit1")
    String digit1;

    /**
     * There are no setters; an instance changes after parsing only if code in the same package
     * writes the fields directly.
     */
    public String getDigit1() {
        return digit1;
    }

    @SerializedName("pana1")
    String pana1;

    public String getPana1() {
        return pana1;
    }

    @SerializedName("digit2")
    String digit2;

    public String getDigit2() {
        return digit2;
    }

    @SerializedName("pana2")
    String pana2;

    public String getPana2() {
        return pana2;
    }

    @SerializedName("digit3")
    String digit3;

    public String getDigit3() {
        return digit3;
    }

    @SerializedName("pana3")
    String pana3;

    public String getPana3() {
        return pana3;
    }


    @SerializedName("digit4")
    String digit4;

    public String getDigit4() {
        return digit4;
    }

    @SerializedName("pana4")
    String pana4;

    public String getPana4() {
        return pana4;
    }


    @SerializedName("digit5")
    String digit5;

    public String getDigit5() {
        return digit5;
    }

    @SerializedName("pana5")
    String pana5;

    public String getPana5() {
        return pana5;
    }



    @SerializedName("digit6")
    String digit6;

    public String getDigit6() {
        return digit6;
    }

    @SerializedName("pana6")
    String pana6;

    public String getPana6() {
        return pana6;
    }



    @SerializedName("digit7")
    String digit7;

    public String getDigit7() {
        return digit7;
    }

    @SerializedName("pana7")
    String pana7;

    public String getPana7() {
        return pana7;
    }




    @SerializedName("digit8")
    String digit8;

    public String getDigit8() {
        return digit8;
    }

    @SerializedName("pana8")
    String pana8;

    public String getPana8() {
        return pana8;
    }


    @SerializedName("digit9")
    String digit9;

    public String getDigit9() {
        return digit9;
    }

    @SerializedName("pana9")
    String pana9;

    public String getPana9() {
        return pana9;
    }



    @SerializedName("digit10")
    String digit10;

    public String getDigit10() {
        return digit10;
    }

    @SerializedName("pana10")
    String pana10;

    public String getPana10() {
        return pana10;
    }



    @SerializedName("digit11")
    String digit11;

    public String getDigit11() {
        return digit11;
    }

    @SerializedName("pana11")
    String pana11;

    public String getPana11() {
        return pana11;
    }





    @SerializedName("digit12")
    String digit12;

    public String getDigit12() {
        return digit12;
    }

    @SerializedName("pana12")
    String pana12;

    public String getPana12() {
        return pana12;
    }




    @SerializedName("digit13")
    String digit13;

    public String getDigit13() {
        return digit13;
    }

    @SerializedName("pana13")
    String pana13;

    public String getPana13() {
        return pana13;
    }


    /**
     * BatDate's key starts with a capital letter, and Gson matches names by exact case, so a reply
     * that sends batDate would leave this field null.
     */
    @SerializedName("BatDate")
    String BatDate;

    public String getBatDate() {
        return BatDate;
    }
}
