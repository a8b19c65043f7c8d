package com.order.altynachar.Classes;

/**
 * Gson model for the answer to adding a customer; no field is read.
 */
public class AddCustomerResponse {
}
