/*
 * Captures the generic type List<? extends SupportPayType> as a Gson TypeToken, so a JSON array
 * can be parsed into that list type.
 */
package com.ralbetec.jalnoren.business.pay.activity.tablet;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.pay.http.SupportPayType;

import java.util.List;

public final class SupportPayTypeListToken extends TypeToken<List<? extends SupportPayType>> {
}
