/*
 * Turns a keyed map of survey items into an ordered list of Data records, each holding an id,
 * title, result and post flag.
 */
package jp.co.norvivel.maitama.data.other

data class Survey(
    var dataList: List<Data>
) {
    companion object {
        fun parse(data: LinkedHashMap<String, Any?>): Survey {
            val dataList = mutableListOf<Data>()

            data.forEach { (_, value) ->
                val item = value as LinkedHashMap<*, *>
                dataList.add(
                    Data(
                        item["id"] as Int?,
                        item["title"] as String?,
                        item["result"] as Int?,
                        item["is_post"] as Boolean?
                    )
                )
            }

            return Survey(dataList)
        }
    }

    data class Data(
        val id: Int?,
        val title: String?,
        var result: Int?,
        var isPost: Boolean?,
    )
}
