package elleria.section.news.library.api;

import elleria.library.api.DeserializersCommon;

/**
 * <p>
 * Class of all deserializers for JavaBeans objects.
 * </p>
 */
public final class Deserializers extends DeserializersCommon
{
}
