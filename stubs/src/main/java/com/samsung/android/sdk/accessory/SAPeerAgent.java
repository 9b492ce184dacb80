/*
 * Stand-in for the accessory SDK's SAPeerAgent: an agent on a connected accessory (none is ever
 * found here).
 */
package com.samsung.android.sdk.accessory;

public class SAPeerAgent {
}
