/*
 * Loads the broadcast programs for one period in the background and orders them for the chosen
 * bouquet or custom guide. The constructor settles whether the bouquet id or the custom guid is
 * used, and loadInBackground turns that, plus period, timestamp and format id, into query
 * parameters for the API service. The result is returned whether or not the request succeeded;
 * only a successful list is reordered.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import java.util.HashMap
import elleria.App
import elleria.library.model.gson.program.ProgramLite

class ProgramLoader(context: Context, customGuid: String?, formatId: Int, private val period: String, timestamp: Long, bouquetId: Int) : AbstractLoader<LoaderResult<ArrayList<ProgramLite>>>(context) {

    private var formatId: Int = 0
    private var timestamp: Long = 0
    private var bouquetId: Int = 0
    private var customGuid: String? = null

    init {
        this.formatId = formatId
        this.timestamp = timestamp
        // A positive bouquet id wins and leaves customGuid null; otherwise a non-empty guid
        // selects -1, and no guid selects -2.
        if (bouquetId > 0) {
            this.bouquetId = bouquetId
        } else if (!TextUtils.isEmpty(customGuid)) {
            this.customGuid = customGuid
            this.bouquetId = -1
        } else {
            this.customGuid = null
            this.bouquetId = -2
        }
    }

    override fun loadInBackground(): LoaderResult<ArrayList<ProgramLite>> {
        val projection = ProgramLite.getProjection(context)
        val params = HashMap<String, String>()

        if ("encemoment" == period) {
            params["date"] = "now"
        } else {
            val date = DateHelper.formatDateUs(timestamp)
            params["date"] = date
            // Any period other than "prime1" requests slot 2.
            params["primetimeSlot"] = (if ("prime1" == period) 1 else 2).toString()
        }

        if (TextUtils.isEmpty(customGuid)) {
            // With a custom guid, no bouquet filter is sent.
            params["bouquets"] = if (bouquetId == -2)
                "default"
            else
                bouquetId.toString()
        }
        // 0 means no format filter.
        if (formatId != 0) {
            params["formattels"] = formatId.toString()
        }

        val service = App.getComponent().apiService
        val progAllRequest = service.getProgramsBroadcast(projection, params)

        val responsePrisma = ResponseHelper.executeForResult(context, progAllRequest)
        if (responsePrisma.isSuccessful) {
            val programs = responsePrisma.data

            if (!TextUtils.isEmpty(customGuid)) {
                ProgramLite.orderAndFilterByCustomGuid(programs, customGuid!!)
            } else {
                ProgramLite.orderByCanalAsc(programs, bouquetId)
            }
        }
        return responsePrisma
    }
}
