package app.tables;

public final class SessionTimer$1
  extends Thread
{
  public final Object[] result;
  public final Object[] params;
  
  public SessionTimer$1(Object[] result, Object[] params)
  {
    super();
    this.result = result;
    this.params = params;
  }
  
  @Override
  public void run()
  {
    this.result[0] = SessionTimer.lookUpWidget(this.params);
    synchronized (SessionTimer.getLock())
    {
      SessionTimer.getLock().notify();
    }
  }
}
