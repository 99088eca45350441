package ad.entry.view.listener;

/**
 * Told about a template ad's load; carried by the request params.
 */
public interface AdTemplateLoadListener {
}
