package com.sap.cloud.mobile.odata.core;

import java.math.BigDecimal;

public abstract class DecimalMath {
    public static BigDecimal floor(BigDecimal value) {
        return value.setScale(0, java.math.RoundingMode.FLOOR);
    }

    public static BigDecimal ceil(BigDecimal value) {
        return value.setScale(0, java.math.RoundingMode.CEILING);
    }

    public static BigDecimal round(BigDecimal value) {
        return value.setScale(0, java.math.RoundingMode.HALF_UP);
    }
}
