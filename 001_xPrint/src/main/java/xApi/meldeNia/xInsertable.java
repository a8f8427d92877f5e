/*
 * Abstract base whose subclasses return a String built from a window, a rectangle with its unit,
 * and a DOM Document.
 */
package xApi.meldeNia;

import javax.swing.JFrame;

import org.w3c.dom.Document;

public abstract class xInsertable {
  abstract public String get(javax.swing.JFrame sourceWindow, Double x, Double y, Double width, Double height,String einheit, Document doc);
  abstract public String getRootNode();
}
