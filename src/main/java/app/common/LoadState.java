/*
 * States that paged data sources publish for observers of their loads.
 */
package app.common;

/**
 * Progress of a load: a source starts IDLE, goes to LOADING for each request, then LOADED or
 * ERROR.
 */
public enum LoadState {
    IDLE,
    LOADING,
    LOADED,
    ERROR
}
