/*
 * Declares no methods, so implementing it requires nothing.
 */
package app.photo.sticker.adapters;

public interface Listener {
}
