package app.events;

/**
 * Carries no data; UploadClipWorker posts it after a clip upload and ApiCallback after a clip
 * delete, each on an HTTP 200 answer.
 */
public class UploadSuccessEvent {

}
