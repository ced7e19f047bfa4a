/*
 * Reads command-line arguments of the form name=value, returning the value of the first match or
 * the given default.
 */
package org.zentara.test.metrics.generators;

class UtilArg
{
    static String getArg(String[] args, String name, String defaultValue)
    {
        for (String arg : args)
        {
            if (arg.startsWith(name + "="))
            {
                return arg.substring(name.length() + 1);
            }
        }
        return defaultValue;
    }

    static int getIntArg(String[] args, String name, int defaultValue)
    {
        // A value that is not numeric makes parseInt throw NumberFormatException.
        return Integer.parseInt(getArg(args, name, String.valueOf(defaultValue)));
    }
}
