/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.order.altynachar;

public class FirebaseInstanceIdService {
}
