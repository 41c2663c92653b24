package com.sap.mdk.client.foundation;

public final class R {

     private R(){}
}
