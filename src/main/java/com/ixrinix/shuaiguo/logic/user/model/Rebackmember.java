/*
 * Holds nine public String fields, three for each of grades 1 to 3, with no accessors or checks.
 * All start null.
 */
package com.ixrinix.shuaiguo.logic.user.model;

public class Rebackmember {
    public String grade1Profit;
    public String grade2Profit;
    public String grade3Profit;
    public String grade1IsMember;
    public String grade1NotMember;
    public String grade2IsMember;
    public String grade2NotMember;
    public String grade3IsMember;
    public String grade3NotMember;

}
