/*
 * Declares an empty public class with no fields or methods.
 */
package com.belletra.jsbc.pay;

public class PaySdkFactoryImpl {

}
