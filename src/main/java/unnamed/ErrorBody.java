/*
 * Gson model for a response body whose "message" field carries the text.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class ErrorBody {

  @SerializedName(value = "message")
  public String message;
}
