#!/usr/bin/env python3
"""Grows the staged build: finds the largest set of files of src/main/java that compile together with stubs/,
alternating kotlinc and javac until nothing more drops out, and rewrites build/excluded-sources.txt to list the
rest (its comment lines and the lines under them stay).  Run from the project root after one
`mvn -B generate-sources`:  python3 build/fixpoint.py [--dry]"""
import subprocess, re, sys, os, shutil, tempfile
ROOT=os.getcwd()
M2=os.path.expanduser('~/.m2/repository/')
KOTLIN='2.2.20'
def jar(group, artifact, version):
    path=M2+group.replace('.','/')+'/'+artifact+'/'+version+'/'+artifact+'-'+version+'.jar'
    if not os.path.exists(path):
        subprocess.run(['mvn','-q','dependency:get','-Dartifact=%s:%s:%s'%(group,artifact,version)],check=True)
    return path
kcp=':'.join([jar('org.jetbrains.kotlin',a,KOTLIN) for a in ('kotlin-compiler-embeddable','kotlin-daemon-embeddable','kotlin-script-runtime','kotlin-stdlib','kotlin-reflect')]
             +[jar('org.jetbrains.intellij.deps','trove4j','1.0.20200330'),jar('org.jetbrains.kotlinx','kotlinx-coroutines-core-jvm','1.8.0'),jar('org.jetbrains','annotations','13.0')])
subprocess.run(['mvn','-q','-o','dependency:build-classpath','-Dmdep.outputFile=target/fixpoint-cp.txt'],check=True)
libcp=open('target/fixpoint-cp.txt').read().strip()+':'+ROOT+'/target/classes'
stdlib=jar('org.jetbrains.kotlin','kotlin-stdlib',KOTLIN)
plugin=jar('org.jetbrains.kotlin','kotlin-parcelize-compiler',KOTLIN)
tmp=tempfile.mkdtemp(prefix='fix')
def walk(d,exts):
    out=[]
    for dd,_,fs in os.walk(d):
        for f in fs:
            p=os.path.relpath(os.path.join(dd,f),ROOT)
            if f.endswith(exts) and not f.startswith('R$') and not re.search(r'\.\d+\.java$',f): out.append(p)
    return sorted(out)
javas=walk('src/main/java',('.java',)); kts=walk('src/main/java',('.kt',))
stub_java=walk('stubs',('.java',)) if os.path.isdir('stubs') else []
stub_kt=walk('stubs',('.kt',)) if os.path.isdir('stubs') else []
gen=['target/generated-sources/r','target/generated-sources/synthetic']
genjava=[os.path.join(d,f) for d,_,fs in os.walk('target/generated-sources/r') for f in fs]
def bad_of(text, ext):
    bad=set()
    for line in text.splitlines():
        m=re.search(r'(src/main/java/\S+?\.'+ext+r')[:(\[]',line)
        if m and ('error' in line or line.startswith('e:')): bad.add(m.group(1))
        m2=re.search(r'(stubs/\S+?\.'+ext+r')[:(\[]',line)
        if m2 and ('error' in line or line.startswith('e:')): print('STUB ERROR:',line[:300])
    return bad
def kfix(kts,javas):
    while True:
        kout=os.path.join(tmp,'kout'); shutil.rmtree(kout,ignore_errors=True)
        open(tmp+'/kargs','w').write('\n'.join(kts+stub_kt+javas+stub_java+gen))
        p=subprocess.run(['java','-Xmx6g','-cp',kcp,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-no-reflect','-jvm-target','17','-nowarn','-Xnullability-annotations=@android.annotation:warn','-Xplugin='+plugin,'-d',kout,'-cp',libcp+':'+stdlib,'@'+tmp+'/kargs'],capture_output=True,text=True)
        bad=bad_of(p.stderr,'kt'); print(' kotlinc',len(kts),'bad',len(bad),'rc',p.returncode,flush=True)
        if not bad:
            if p.returncode: print(p.stderr[-4000:]); sys.exit(1)
            return kts
        kts=[f for f in kts if f not in bad]
def jfix(javas):
    while True:
        jout=os.path.join(tmp,'jout'); shutil.rmtree(jout,ignore_errors=True); os.makedirs(jout)
        open(tmp+'/jargs','w').write('\n'.join(javas+stub_java+genjava))
        p=subprocess.run(['javac','-proc:none','-nowarn','-Xmaxerrs','100000','-encoding','UTF-8','-d',jout,'-cp',libcp+':'+stdlib+':'+tmp+'/kout','@'+tmp+'/jargs'],capture_output=True,text=True)
        bad=bad_of(p.stderr,'java'); print(' javac',len(javas),'bad',len(bad),'rc',p.returncode,flush=True)
        if not bad:
            if p.returncode: print(p.stderr[-4000:]); sys.exit(1)
            return javas
        javas=[f for f in javas if f not in bad]
while True:
    k2=kfix(kts,javas); j2=jfix(javas)
    if len(k2)==len(kts) and len(j2)==len(javas): break
    kts,javas=k2,j2
ok=set(f[len('src/main/java/'):] for f in kts+javas)
allf=[os.path.relpath(os.path.join(d,f),'src/main/java') for d,_,fs in os.walk('src/main/java') for f in fs]
ex=sorted(f.replace('$','?') for f in allf if f not in ok and not f.split('/')[-1].startswith('R$'))
path='build/excluded-sources.txt'
old=open(path).read().split('\n')
hdr=[l for i,l in enumerate(old) if l.startswith('#') or l=='**/R$*.java' or (i and old[i-1].startswith('#') and l)]
oldset=set(l for l in old if l and not l.startswith('#') and l!='**/R$*.java')
print('compiling now:',len(ok),' excluded:',len(ex),' newly compiling:',len(oldset-set(ex)),' newly failing:',sorted(set(ex)-oldset)[:50])
if '--dry' not in sys.argv:
    open(path,'w').write('\n'.join(hdr)+'\n'+'\n'.join(ex)+'\n')
shutil.rmtree(tmp,ignore_errors=True)
