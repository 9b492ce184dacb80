/*
 * Abstracts the clock so the current time comes from a replaceable source.
 */
package com.jalteren.sdk.utils;

import java.util.Date;

public interface ITimeVariant
{

    long getCurrentTimeMillis();

    Date getCurrentDate();

}
