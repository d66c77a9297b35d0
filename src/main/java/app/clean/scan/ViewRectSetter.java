/*
 * Callback that receives a rectangle as four float edges: left, top, right, bottom.
 */
package app.clean.scan;

public interface ViewRectSetter
{
  void setBounds(float left, float top, float right, float bottom);
}
