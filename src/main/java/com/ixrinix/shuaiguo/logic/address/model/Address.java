package com.ixrinix.shuaiguo.logic.address.model;

/**
 * 收货地址实体
 */
public class Address {
    public String id;    //地址id
    public String address;    //地址
    public String name;    //收货地址联系人名称
    public String phone;    //收货地址联系人电话

    /**
     * No-argument constructor; the public fields are filled in by the caller after creation.
     */
    public Address() {
    }

}
