/*
 * Keeps the List<String> generic type at runtime so Gson can deserialize into it.
 */
package app.stylish.db

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>() // Custom TypeToken
