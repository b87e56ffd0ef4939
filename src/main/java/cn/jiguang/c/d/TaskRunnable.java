/*
 * Forwards a context, tag, bundle and integer type to an owner of type i, choosing one of its
 * access methods when run on some thread. Type 1 goes straight to access$4400 with tag and extras.
 * Other types first ask cn.jiguang.c.b.b.c(), which routes to access$4600. Failing that, the
 * owner's g_2 flag routes to access$4400 followed by f.a().a(context). When none of these holds,
 * two entries of the static table and the flag value go to cn.jiguang.d.d.i. The table is filled
 * once at class load and is read only in that last branch.
 */
package cn.jiguang.c.d;

import android.content.Context;
import android.os.Bundle;

final class TaskRunnable
  implements Runnable
{
  /**
   * Two entries, filled in order by the static block; run reads index 0 as the first argument and
   * index 1 as a message prefix.
   */
  private static final String[] strings;
  final i owner;
  private String tag;
  private Bundle extras;
  private Context context;
  private int type;

  // XOR-decodes the string table
  static
  {
    String[] result = new String[2];
    String source = "";
    int state = -1;
    String[] target = result;
    int index = 0;
    outer:
    while (true)
    {
      char[] chars = source.toCharArray();
      int length = chars.length;
      int pos;
      int skipDecode;
      if (length <= 1)
      {
        pos = 0;
        skipDecode = 0;
      }
      else
      {
        pos = 0;
        skipDecode = 1;
      }
      while (true)
      {
        if (skipDecode == 0)
        {
          int current = pos;
          char[] buffer = chars;
          while (true)
          {
            char c = buffer[pos];
            int key;
            // The key cycles with the character position modulo 5, so positions 0, 5, 10 use 47
            // and position 7 uses 114.
            switch (current % 5)
            {
            case 0:
              key = 47;
              break;
            case 1:
              key = 100;
              break;
            case 2:
              key = 114;
              break;
            case 3:
              key = 18;
              break;
            default:
              key = 84;
              break;
            }
            buffer[pos] = ((char)(key ^ c));
            pos = current + 1;
            // A non-zero length breaks out after one character, so each pass through the loop
            // above XORs exactly one char and then goes back to the bounds check.
            if (length != 0)
              break;
            buffer = chars;
            current = pos;
            pos = length;
          }
          skipDecode = 1;
          continue;
        }
        if (length <= pos)
        {
          // Interning makes equal entries share one String instance.
          String str = new String(chars).intern();
          // The first pass (state -1) stores entry 0, then switches to index 1 and state 0 and
          // runs again; the second pass stores entry 1 and only then publishes the array to
          // strings.
          switch (state)
          {
          case 0:
            result[index] = str;
            strings = target;
            break outer;
          default:
            result[index] = str;
            source = "";
            index = 1;
            result = target;
            state = 0;
            continue outer;
          }
        }
        skipDecode = 0;
      }
    }
  }

  public TaskRunnable(i owner, Context context, String tag, Bundle extras, int type)
  {
    this.owner = owner;
    this.tag = tag;
    this.extras = extras;
    this.context = context;
    this.type = type;
  }

  public final void run()
  {
    if (this.type == 1)
    {
      i.access$4400(this.owner, this.tag, this.extras);
      return;
    }
    // Reached only for types other than 1; this check takes priority over the owner's flag.
    if (cn.jiguang.c.b.b.c())
    {
      i.access$4600(this.owner, this.context, this.tag, this.extras);
      return;
    }
    if (this.owner.g_2)
    {
      i.access$4400(this.owner, this.tag, this.extras);
      f.a().a(this.context);
      return;
    }
    // Neither route applied, so the current g_2 value is appended to the second table entry and
    // passed on.
    cn.jiguang.d.d.i(strings[0], strings[1] + this.owner.g_2);
  }
}
