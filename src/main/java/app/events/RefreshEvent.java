/*
 * Event class with no fields or methods, so it carries no data.
 */
package app.events;

public class RefreshEvent {

}
