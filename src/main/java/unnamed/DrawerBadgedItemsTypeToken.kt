package unnamed

import com.google.gson.reflect.TypeToken
import elleria.library.model.gson.DrawerBadgedItems

/**
 * Gson type of the remote config's list of badged drawer items.
 */
class DrawerBadgedItemsTypeToken : TypeToken<MutableList<DrawerBadgedItems>>()
