// Stand-in for the game SDK's extension result; nothing in the project reads it.
package com.tanwan.gamesdk.net.model;

public class ExtensionBean {
}
