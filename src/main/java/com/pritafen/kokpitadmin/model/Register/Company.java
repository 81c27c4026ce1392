package com.pritafen.kokpitadmin.model.Register;

/**
 * The company that a company code registers a device with.
 */
public class Company {
    private int id;

    private String name;
}
