package app.events;

/**
 * Carries no data; ApiCallback posts it after an HTTP 200 response.
 */
public class UploadSuccessEvent {

}
