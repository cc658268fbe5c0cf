/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): one stand-in renderer. */
package org.teleal.cling.model.message;

/** The answer of a failed action (the stand-in renderer fails none). */
public class UpnpResponse {
}
