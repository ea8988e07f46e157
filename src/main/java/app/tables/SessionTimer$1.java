package app.tables;

public final class SessionTimer$1
  extends Thread
{
  public final Object[] val$result;
  public final Object[] val$params;
  
  public SessionTimer$1(Object[] result, Object[] params)
  {
    super();
    this.val$result = result;
    this.val$params = params;
  }
  
  @Override
  public void run()
  {
    this.val$result[0] = SessionTimer.invoke(this.val$params);
    synchronized (SessionTimer.getLock())
    {
      SessionTimer.getLock().notify();
    }
  }
}
