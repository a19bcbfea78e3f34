/*
 * Gson type token for an ArrayList of strings, the same type as LikedIdsToken.
 */
package app.home.material;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListToken extends TypeToken<ArrayList<String>> {}
