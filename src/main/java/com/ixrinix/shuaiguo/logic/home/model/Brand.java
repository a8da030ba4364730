/*
 * Plain data holder for a brand's id, display name and image path.
 */
package com.ixrinix.shuaiguo.logic.home.model;

public class Brand {

    public String id;

    public String name;

    public String imgPath;

}
