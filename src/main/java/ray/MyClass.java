/*
 * Mutable data object with public fields plus matching accessors, so both routes reach the same
 * state. Test1 sends it as a command argument and reads it back as a typed reply: a string, a list
 * of row maps and a map of keyed maps.
 */
package ray;

import java.util.List;
import java.util.Map;

public class MyClass
{
	public String F1;

	public List<Map<String, Object>> F2;

	public Map<String, Map<String, Object>> F3;

    public String getF1()
    {
        return F1;
    }

    public void setF1(String f1)
    {
        F1 = f1;
    }

    public List<Map<String, Object>> getF2()
    {
        return F2;
    }

    public void setF2(List<Map<String, Object>> f2)
    {
        F2 = f2;
    }

    public Map<String, Map<String, Object>> getF3()
    {
        return F3;
    }

    public void setF3(Map<String, Map<String, Object>> f3)
    {
        F3 = f3;
    }
}
