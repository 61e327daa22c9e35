/*
 * Load-content-error view whose content is an untyped Gson JsonElement.
 */
package com.zalbera.reader.view.contract;

import com.google.gson.JsonElement;
import com.zalbera.mvp.lce.MvpLceView;

public interface ConnotationView extends MvpLceView<JsonElement> {

}
