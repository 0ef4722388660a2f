/*
 * Gson type token whose subclass keeps the List<? extends SupportPayType> element type available
 * at runtime for deserializing.
 */
package com.ralbetec.jalnoren.business.pay.activity;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.pay.http.SupportPayType;

import java.util.List;

public final class SupportPayTypeListToken extends TypeToken<List<? extends SupportPayType>> {
}
