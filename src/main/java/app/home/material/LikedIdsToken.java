/*
 * Gson type token for reading the stored list of liked material ids.
 */
package app.home.material;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class LikedIdsToken extends TypeToken<ArrayList<String>> {}
