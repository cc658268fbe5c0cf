/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): finds no devices. */
package org.teleal.cling.model.meta;

public class RemoteService {
}
